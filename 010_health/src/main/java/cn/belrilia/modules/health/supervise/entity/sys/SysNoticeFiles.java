/*
 * Maps a row of sys_notice_files, attaching one file to a notice through noticeId and
 * noticeFileId, with validity and creator columns.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_notice_files")
public class SysNoticeFiles implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private Long noticeFileId;
    private Boolean isValid;
    private Long createBy;
    @Transient
    private SysFileModel file;
}
