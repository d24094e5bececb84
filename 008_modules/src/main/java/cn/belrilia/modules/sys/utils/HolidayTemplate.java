/*
 * Serializable data holder for a holiday template: an integer code plus a map from String keys to
 * content entries. Each entry describes one day with a holiday flag, a name, a date string and two
 * integer markers, and Lombok @Data generates the accessors, equals and hashCode.
 */
package cn.belrilia.modules.sys.utils;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 放假模版
 *
 */
@Data
public class HolidayTemplate implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 3943521169550240609L;
    /**
     * code
     */
    private Integer code;

    /**
     * 假期
     */
    private Map<String, content> holiday;


    /**
     * Being static, content can be created and serialized without an outer HolidayTemplate
     * instance, and it declares its own serialVersionUID.
     */
    @Data
    public static class content implements Serializable {

        private static final long serialVersionUID = -584154226335776241L;
        /**
         * 是否假期
         */
        private Boolean holiday;

        /**
         * 假期名称
         */
        private String name;
        /**
         * 补班标志
         */
        private Integer wage;

        /**
         * 放假日期
         */
        private String date;

        /**
         * 是工作日、周末算调休
         */
        private Integer rest;

    }
}
