package cn.belrilia.modules.health.entity.archive.view;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "archive_files_detail_view")
public class ArchiveFilesDetailView implements Serializable {
    private Long cid;
    @Column(name = "archive_id")
    private Long archiveId;

    private static final long serialVersionUID = 1L;
}
