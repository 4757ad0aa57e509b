package unnamed;

/** A record the message server hands on, such as a registration. */
public interface DataRecord {
}
