/*
 * Holds one risk-resolution record as a serializable Lombok data object, with accessors, equals,
 * hashCode, toString and a builder generated over every field.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@Data
public class RiskResolutionBasic implements Serializable {
   /**
    * Marked as the JPA identifier, yet the generated equals and hashCode still compare all fields,
    * not only this one.
    */
   @Id
   private Long id;

   private Long cid;

   private Long thirdOrgId;

   private String name;

   private Long finder;

   private String finderName;

   private Date findTime;

   private Integer findYear;

   private String description;

   private String reformItemFiles;

   private Byte status;

   private Byte generationSource;

   /**
    * 要求验收完成时间
    */
   private Date requireAcceptanceTime;

   private Byte dataSource;

   private Byte lawStatus;

   private Long createBy;

   private Date createDate;

   private Long updateBy;

   private Date updateDate;

   private Boolean isValid;

   private Long provinceId;

   private Long cityId;

   private Long areaId;

   private Long streetId;

   /**
    * Written by hand because the generated all-args constructor removes the default no-argument
    * constructor that JPA needs.
    */
   public RiskResolutionBasic() {
   }

}
