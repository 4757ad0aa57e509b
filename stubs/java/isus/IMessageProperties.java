/* Stand-in for the update service client's message properties. */
package isus;

public interface IMessageProperties {
    String getLocalSyncDir();
}
