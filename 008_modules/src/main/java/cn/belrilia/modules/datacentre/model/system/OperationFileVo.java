/*
 * Carries a file's upload and storage details between layers, covering its original name, size and
 * extension, chunked-upload progress and video slicing state. Lombok generates the accessors, and
 * its setters return the object so calls can be chained.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OperationFileVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -8888716565842062568L;

    private Long id;

    private String ossUrl;
    /**
     * 原文件名
     */
    private String fileName;

    /**
     * 文件大小(KB/M)
     */
    private String fileSize;

    /**
     * 后缀
     */
    private String fileExt;

    private String fullOssurl;

    private String fullPath;

    /**
     * 自定义上传路径
     */
    private String destPath;

    /**
     * 上传id
     */
    private String uploadId;

    /**
     * 分片序号
     */
    private Integer chunkIndex;

    /**
     * 总分片大小
     */
    private Integer chunkTotal;

    /**
     * 是否加入文件目录表，1存入，0不存入
     */
    private Integer systemWide;

    private String playPath;

    //0->未进行切片，可以切片；1->切片中，不允许再次切片；
    //2->切片完成；3过小不需要切片
    private Integer videoSlicingStatus;

    private Date updateDate;

    /**
     * oss主要用来区分上传类型，fileDirModel 上传文件目录对应表
     */
    private Integer fileIdsType;
}
