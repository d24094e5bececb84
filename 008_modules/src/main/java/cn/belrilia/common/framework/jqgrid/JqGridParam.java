package cn.belrilia.common.framework.jqgrid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Paging, sorting and search parameters of a grid list, as the jqGrid front end sends them, plus
 * the ids of the requesting user and company that the services filter by.
 */
@Data
@NoArgsConstructor
public class JqGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Page number, from 1. */
    private int page;

    /** Rows per page. */
    private int rows;

    /** Property to sort by. */
    private String sidx;

    /** Sort direction: asc or desc. */
    private String sord;

    /** Search conditions. */
    @SuppressWarnings("rawtypes")
    private List<ParamSeachFieldVO> postDatas = new ArrayList<>();

    /** Whether PageHelper also counts all records (false skips the count query). */
    private Boolean count = Boolean.TRUE;

    /** Records over all pages as the client already knows them; -1 when the count is not wanted. */
    private long total;

    /** Company id. */
    private Long cid;

    private Long id;

    /** A further id the list is restricted to, e.g. the department. */
    private Long keyId;

    /** Organisation (department) of the logged-in user. */
    private Long orgId;

    /** Stage (progress) the listed records must be in. */
    private Byte stage;

    /** State the listed records must be in. */
    private Byte state;

    /** Year(s) the list is restricted to, as the client sends them. */
    private String years;

    /** Start of the time span searched. */
    private Date beginTime;

    /** End of the time span searched. */
    private Date endTime;

    public JqGridParam(int rows, int page) {
        this.rows = rows;
        this.page = page;
    }

    public enum operType {
        eq, like, notEq, isNull, notNull, in
    }
}
