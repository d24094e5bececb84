/*
 * Filters for searching reforms by company, year, find date range, source, completion and file
 * state; the chained setters return this, so a query is built in one expression.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReformSearchVo implements Serializable {
    private List<Long> cidList;
    private Boolean isCompleted;
    /**
     * Single and list forms sit side by side: cid and cidList, year and yearList, generationSource
     * and generationSources.
     */
    private List<Byte> generationSources;
    private Boolean requireNoneRiskDifferentiation;
    private Integer year;
    private String backStrName;
    private Long cid;
    private Boolean excludeSuspendedStatus;
    private List<Integer> yearList;
    private String beginFindDate;
    private String endFindDate;
    private Byte generationSource;
    private Boolean isFileComplete;
    private List<String> notExistSourceIdList;

    private static final long serialVersionUID = 1L;
}
