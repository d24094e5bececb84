/*
 * Turns objects into JSON text through one shared Jackson mapper, built once with every module
 * Jackson finds on the classpath.
 */
package cn.belrilia.common.framework.mapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/** JSON text of objects, with Jackson. */
public final class JsonMapper {

    /**
     * With this off, an object with no serializable properties is written as {} instead of raising
     * an error.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonMapper() {
    }

    /** The JSON text of the object ("null" for null). */
    public static String toJsonString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException("cannot write " + object.getClass().getName() + " as JSON", e);
        }
    }
}
