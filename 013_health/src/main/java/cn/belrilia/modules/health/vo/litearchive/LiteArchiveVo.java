/*
 * Extends the LiteArchive entity with needed and completed counts, a progress rate string and tip
 * lines, using Lombok-generated accessors.
 */
package cn.belrilia.modules.health.vo.litearchive;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;

import java.io.Serial;
import java.util.List;

import lombok.Data;

@Data
public class LiteArchiveVo extends LiteArchive {

    @Serial
    private static final long serialVersionUID = -3639440428861222022L;

    private Integer needNum;

    private Integer completeNum;

    private String progressRate;

    private List<String> progressRateTips;
}
