/*
 * Holds a case-insensitive lookup of words that PostgreSQL forbids as account names. The words are
 * stored uppercase, and each query is uppercased before the set lookup.
 */
package common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The PostgreSQL reserved key words and reserved role names, which can't name a database account.
 */
public class ReservedKeywords {
	/**
	 * Every entry must be uppercase, because lookups are uppercased before matching. PUBLIC and
	 * NONE are reserved role names rather than SQL key words.
	 */
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
			"ALL", "ANALYSE", "ANALYZE", "AND", "ANY", "ARRAY", "AS", "ASC", "ASYMMETRIC",
			"AUTHORIZATION", "BINARY", "BOTH", "CASE", "CAST", "CHECK", "COLLATE", "COLLATION",
			"COLUMN", "CONCURRENTLY", "CONSTRAINT", "CREATE", "CROSS", "CURRENT_CATALOG",
			"CURRENT_DATE", "CURRENT_ROLE", "CURRENT_SCHEMA", "CURRENT_TIME", "CURRENT_TIMESTAMP",
			"CURRENT_USER", "DEFAULT", "DEFERRABLE", "DESC", "DISTINCT", "DO", "ELSE", "END",
			"EXCEPT", "FALSE", "FETCH", "FOR", "FOREIGN", "FREEZE", "FROM", "FULL", "GRANT", "GROUP",
			"HAVING", "ILIKE", "IN", "INITIALLY", "INNER", "INTERSECT", "INTO", "IS", "ISNULL",
			"JOIN", "LATERAL", "LEADING", "LEFT", "LIKE", "LIMIT", "LOCALTIME", "LOCALTIMESTAMP",
			"NATURAL", "NOT", "NOTNULL", "NULL", "OFFSET", "ON", "ONLY", "OR", "ORDER", "OUTER",
			"OVERLAPS", "PLACING", "PRIMARY", "REFERENCES", "RETURNING", "RIGHT", "SELECT",
			"SESSION_USER", "SIMILAR", "SOME", "SYMMETRIC", "TABLE", "TABLESAMPLE", "THEN", "TO",
			"TRAILING", "TRUE", "UNION", "UNIQUE", "USER", "USING", "VARIADIC", "VERBOSE", "WHEN",
			"WHERE", "WINDOW", "WITH", "PUBLIC", "NONE"));

	public static boolean isReservedKeyword(String word) {
		// A null word is never reserved. Locale.ROOT keeps uppercasing independent of the default
		// locale; under a Turkish locale, for example, "in" would become "İN" and miss. "select"
		// matches as "SELECT", while "select_me" does not.
		return word != null && KEYWORDS.contains(word.toUpperCase(Locale.ROOT));
	}
}
