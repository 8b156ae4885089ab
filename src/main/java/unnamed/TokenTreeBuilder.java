/*
 * Builds a document tree from a token stream without HTML tree-construction rules: each token's
 * node is appended to the element on top of an open-element stack. startParsing seeds the stack
 * with the document. Start tags push and end tags pop back to the nearest matching name. Doctype,
 * comment and character tokens become child nodes. One token kind is ignored, and unknown kinds
 * throw.
 */
package unnamed;

import java.io.Reader;
import java.util.Map;

public class TokenTreeBuilder extends TreeBuilderBase {
   @Override
   public OutputSettingsHolder getType() {
      return OutputSettingsHolder.HTML;
   }

   @Override
   public void startParsing(Reader input, String uri, ParseContext context) {
      super.startParsing(input, uri, context);
      // The document sits at the bottom of the stack, so top-level nodes are appended to it.
      this.stack.add(this.doc);
      this.doc.outputSettings.escapeMode = 2;
   }

   @Override
   public boolean processToken(Token token) {
      int kind = TimeUtils.kindOf(token.type);
      switch(kind) {
      case 0: {
         Token.DoctypeToken doctype = (Token.DoctypeToken)token;
         // Only the name is normalized; the public and system ids keep their original case.
         String name = this.settings.normalize(doctype.doctypeName.toString());
         String publicId = doctype.publicId.toString();
         String systemId = doctype.systemId.toString();
         Node node = new DoctypeNode(name, publicId, systemId);
         String pubSysKey = doctype.pubSysKey;
         if (pubSysKey != null) {
            node.setAttribute("pubSysKey", pubSysKey);
         }

         this.currentElement().appendChild(node);
         break;
      }
      case 1: {
         Token.TagToken startTag = (Token.StartTagToken)token;
         RequestContext2 tag = RequestContext2.valueOf(startTag.tagName(), this.settings);
         startTag.attributes.deduplicate(this.settings);
         Object emptyChildren = ParsedElement.EMPTY_CHILDREN;
         OutputSettingsHolder settings = this.settings;
         Attributes attributes = startTag.attributes;
         settings.normalizeAttributes(attributes);
         ParsedElement element = new ParsedElement(tag, this.baseUri, attributes);
         this.currentElement().appendChild(element);
         // Self-closing start tags are appended but never pushed, so the tokens that follow go to
         // the parent.
         if (startTag.selfClosing) {
            // Unknown tags written as self-closing are remembered as such
            Map<String, RequestContext2> knownTags = RequestContext2.tags;
            if (!knownTags.containsKey(tag.tagName)) {
               tag.selfClosing = true;
            }
         } else {
            this.stack.add(element);
         }
         break;
      }
      case 2: {
         Token.TagToken endTag = (Token.EndTagToken)token;
         String name = this.settings.normalize(endTag.name);
         // Find the innermost open element with this name
         int index = this.stack.size();
         ParsedElement match;
         do {
            // Going below the bottom means no open element has this name, so the stray end tag is
            // dropped and the stack is left as it was.
            if (--index < 0) {
               match = null;
               break;
            }
            match = this.stack.get(index);
         } while (!match.nodeName().equals(name));
         if (match == null) {
            return true;
         }

         // Pop everything up to and including it
         int position = this.stack.size();
         ParsedElement removed;
         do {
            if (--position < 0) {
               return true;
            }
            removed = this.stack.get(position);
            this.stack.remove(position);
         } while (removed != match);
         return true;
      }
      case 3: {
         Token.CommentToken comment = (Token.CommentToken)token;
         String data = comment.getData();
         ParsedDocument commentNode = new ParsedDocument(data);
         Node node = commentNode;
         // A comment is replaced only when it is bogus and its data looks like an XML declaration,
         // and only if the conversion returns a non-null node.
         if (comment.bogus && commentNode.isXmlDeclaration()) {
            FormNode declaration = commentNode.asXmlDeclaration();
            if (declaration != null) {
               node = declaration;
            }
         }

         this.currentElement().appendChild(node);
         break;
      }
      case 4: {
         Token.CharacterToken characters = (Token.CharacterToken)token;
         String data = characters.data;
         // Whitespace tokens become CDataNode instances, while other character data becomes a
         // plain TextNode.
         TextNode textNode = characters instanceof Token.WhitespaceToken ? new CDataNode(data) : new TextNode(data);
         this.currentElement().appendChild(textNode);
         break;
      }
      case 5:
         break;
      default:
         String message = ChineseNumerals.newBuilder("Unexpected token type: ").append(TokenType.describe(token.type)).toString();
         throw new IllegalArgumentException(message);
      }

      return true;
   }
}
