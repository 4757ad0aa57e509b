/*
 * Supplies DataRecord objects to callers through a single getRecord method.
 */
package unnamed;

public interface RecordSource {

	DataRecord getRecord();
	
}
