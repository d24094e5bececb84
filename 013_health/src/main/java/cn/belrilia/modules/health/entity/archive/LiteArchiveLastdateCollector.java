package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "lite_archive_lastdate_collector")
public class LiteArchiveLastdateCollector implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "compliance_update")
    private Date complianceUpdate;
    @Column(name = "is_compliance")
    private Boolean isCompliance;
    private String l201;
    private String l202;
    private String l204;
    private String l206;
    private String l210;
    private String l211;
    private String l216;
    private String l302;
    private String l303;
    private String l404;

    private static final long serialVersionUID = 1L;
}
