/* Stand-in for the update service client's message list. */
package isus;

public interface IMessages {
    int getlength();

    IMessage item(int index);
}
