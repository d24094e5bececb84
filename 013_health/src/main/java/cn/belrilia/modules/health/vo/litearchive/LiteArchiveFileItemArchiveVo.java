/*
 * Adds the archive type to the inherited item fields, so one query row carries both the item and
 * its archive's type.
 */
package cn.belrilia.modules.health.vo.litearchive;

import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;

import lombok.Data;

/**
 * 记录项及其所属档案的类型
 */
@Data
public class LiteArchiveFileItemArchiveVo extends LiteArchiveFileItem {
    private Integer archiveType;

    private static final long serialVersionUID = 1L;
}
