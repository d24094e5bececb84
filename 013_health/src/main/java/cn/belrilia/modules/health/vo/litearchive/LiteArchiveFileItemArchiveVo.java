package cn.belrilia.modules.health.vo.litearchive;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class LiteArchiveFileItemArchiveVo implements Serializable {
    private Long cid;
    private Integer archiveType;
    private Date uploadDate;
    private Long fileNameId;
    private String fileIds;
    private String referFileIds;
    private Long liteArchiveId;

    private static final long serialVersionUID = 1L;
}
