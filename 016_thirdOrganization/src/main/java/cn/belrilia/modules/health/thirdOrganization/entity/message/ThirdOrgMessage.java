/*
 * Maps third_org_message: a message to a company, with the business record it came from, its name
 * and content, and its send time; ThirdOrgMessageUser rows point back to it by messageId.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.message;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "third_org_message")
public class ThirdOrgMessage implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private Byte bussinesType;
    private String bussinesFrom;
    private Long bussinesId;
    private String bussinesName;
    private String bussinessContent;
    private Date sendTime;
}
