/*
 * View of one operation manual, with its attached files split into a document list and a video
 * list.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 操作手册及其文件
 */
@Data
public class SysOperationFileVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer systemWide;
    private String url;
    private String parameter;
    /**
     * 页面名称
     */
    private String remarks;
    private List<OperationFileVo> fileList;
    private List<OperationFileVo> videoList;
}
