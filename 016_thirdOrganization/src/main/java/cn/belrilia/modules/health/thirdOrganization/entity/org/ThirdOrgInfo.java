/*
 * Maps one row of the third_org_info table, pairing an organization id and a dictionary entry id
 * with a text value; the @Transient fields are not persisted and carry string forms and the
 * dictionary name for responses.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方机构信息实体类
 */
@Data
@Table(name = "third_org_info")
public class ThirdOrgInfo implements Serializable {
    /**
     * The database assigns the id; JSON writes it as a string, so clients reading numbers as
     * doubles keep every digit.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    @Transient
    private String strId;
    private Long orgId;
    /**
     * Written as a JSON string for the same reason as id.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long infoDicId;
    @Transient
    private String infoDicStrId;
    @Transient
    private String infoDicName;
    private String value;

}
