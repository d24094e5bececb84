/*
 * Maps one row of staff_basic_info, a person's details (name, id card, birth date, age, gender,
 * contact, origin, marital state, education, habits) with source and audit columns. realName and
 * idCard carry the framework's EncryptField annotation in ACCURATE mode. Other personal fields
 * such as mobile and email carry no such mark. @Data's toString prints every field, including the
 * values in those two.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "staff_basic_info")
public class StaffBasicInfo implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * age and birthday are stored independently, and nothing here derives one from the other, so a
     * caller that updates birthday must also update age.
     */
    private Integer age;
    private Byte gender;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "real_name")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;
    @Column(name = "id_card")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    private Date birthday;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_date")
    private Date createDate;
    private String mobile;
    @Column(name = "native_place")
    private String nativePlace;
    @Column(name = "job_name")
    private String jobName;
    /**
     * maritalStatus (a Byte) and isMarried (a Boolean) are two separate columns, kept in step only
     * by whoever writes them.
     */
    @Column(name = "marital_status")
    private Byte maritalStatus;
    @Column(name = "is_married")
    private Boolean isMarried;
    private String nation;
    private String major;
    @Column(name = "face_id")
    private Long faceId;
    private String email;
    private Long education;
    @Column(name = "habit_smoke")
    private String habitSmoke;
    @Column(name = "data_update_source")
    private Byte dataUpdateSource;
    @Column(name = "idcard_type")
    private String idcardType;

    private static final long serialVersionUID = 1L;
}
