/*
 * Serializable holder for one archive file item; Lombok @Data generates accessors, equals,
 * hashCode and toString for its seven fields.
 */
package cn.belrilia.modules.health.vo.litearchive;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiteArchiveFileItemVo implements Serializable {

    private Long itemId;

    private Long archiveId;

    private String fileIds;

    private Long fileNameId;

    private String fileName;

    private String setReferFileIds;

    private String storageLocation;
}
