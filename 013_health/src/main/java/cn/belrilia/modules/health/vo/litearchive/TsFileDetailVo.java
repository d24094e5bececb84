/*
 * Serializable file detail holder; new instances start with autoGenerateFile false and isComplete
 * true.
 */
package cn.belrilia.modules.health.vo.litearchive;

import java.io.Serializable;

import lombok.Data;

@Data
public class TsFileDetailVo implements Serializable {

    private Long fileItem;

    private String fileIds;

    private Boolean autoGenerateFile = false;

    private Boolean isComplete = true;

}
