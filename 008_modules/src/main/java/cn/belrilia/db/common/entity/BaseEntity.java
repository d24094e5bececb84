package cn.belrilia.db.common.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/** Columns that every table of the maker's other services has: the id and who changed the row when. */
@Data
public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long createBy;

    private LocalDateTime createDate;

    private Long updateBy;

    private LocalDateTime updateDate;
}
