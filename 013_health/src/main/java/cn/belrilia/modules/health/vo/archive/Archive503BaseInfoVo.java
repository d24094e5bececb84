package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

/**
 * A person's health file of the company's lite archive (lite_archive_file_personal) as interface
 * 503 reports it: the person and the file's document number.
 */
@Data
public class Archive503BaseInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private Long staffId;

    private String staffName;

    private String docNo;
}
