/*
 * An AppException carrying only a message. The two other superclass arguments are always passed as
 * null.
 */
package unnamed;

public class MessageException extends AppException {
   public MessageException(String message) {
       super(message,null,null);
    }


}
