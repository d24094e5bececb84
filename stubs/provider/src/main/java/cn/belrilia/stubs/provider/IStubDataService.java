package cn.belrilia.stubs.provider;

/**
 * Part of the stand-in for the maker's other programs: loads and reads the records that the other programs
 * would hold and that no called method stores (check plans, check results, Wanda data...), for tests and runs.
 * Kinds and fields: see {@link Store}.
 */
public interface IStubDataService {
    /** Stores a JSON object or array of records of a kind (a record with a known id is merged); returns how many. */
    int put(String kind, String json);

    /** The records of a kind as a JSON array. */
    String list(String kind);

    /** Removes every record of a kind; returns how many. */
    int clear(String kind);
}
