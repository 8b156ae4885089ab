/*
 * Concrete BasePage subclass that adds nothing and inherits all behaviour from BasePage.
 */
package unnamed;

public class EmptyPage extends BasePage {

}
