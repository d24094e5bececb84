package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "shield_purchase")
public class ShieldPurchase implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "buy_date")
    private Date buyDate;

    @Column(name = "buy_name")
    private String buyName;

    private Byte status;

    @Transient
    private List<ShieldPurchaseFile> files1;

    @Transient
    private List<ShieldPurchaseFile> files2;

    @Transient
    private List<ShieldPurchaseFile> files3;
}
