package cn.belrilia.services.hfi.api.exception;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public class ParseException extends RuntimeException {
}
