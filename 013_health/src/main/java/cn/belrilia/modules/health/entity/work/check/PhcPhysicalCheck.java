package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_physical_check")
public class PhcPhysicalCheck implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "not_view_num")
    private Integer notViewNum;

    @Column(name = "unconfirmed_num")
    private Integer unconfirmedNum;

    @Column(name = "signed_num")
    private Integer signedNum;

    @Transient
    private PhcPhysicalCheckThirdInfo thirdInfo;
}
