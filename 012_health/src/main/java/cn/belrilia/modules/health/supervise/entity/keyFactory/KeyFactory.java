/*
 * Keyed row of key_factory holding a company's name and address, Byte status and type codes, a
 * businessId link, and audit ids and dates; createDateStr is a String kept apart from createDate.
 */
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "key_factory")
public class KeyFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long businessId;
    private Long cid;
    private Byte status;
    private Byte type;
    private String companyAddress;
    private String companyName;
    private String createDateStr;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Boolean isValid;
}
