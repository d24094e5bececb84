/*
 * Maps one row of ts_project_otherfile with a category, an attachmentFid string and a
 * paperLocation. attachmentSfList is transient and holds SysFileModel objects that callers fill
 * after loading, because only the fid string is stored.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "ts_project_otherfile")
public class TsProjectOtherfile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private String category;

    @Column(name = "attachment_fid")
    private String attachmentFid;

    @Column(name = "paper_location")
    private String paperLocation;

    /**
     * The list has no initializer, so it is null on a new object and must be checked before
     * iterating.
     */
    @Transient
    private List<SysFileModel> attachmentSfList;
}
