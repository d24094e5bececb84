package cn.belrilia.common.framework.jqgrid;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * One search condition of a grid query: column, operator (see {@link JqGridParam.operType}) and
 * value; T is the type of the values of an {@code in} condition.
 */
@Data
public class ParamSeachFieldVO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Property (column) searched. */
    private String searchField;

    /** Operator name: eq, like, notEq, isNull, notNull, in. */
    private String searchOper;

    private String searchValue;

    /** Value of a true/false condition; used when searchValue is empty. */
    private Boolean searchValueBoolean;

    /** Value of a date condition. */
    private Date searchValueDate;

    /** Values of an {@code in} condition. */
    private List<T> searchValueList;
}
