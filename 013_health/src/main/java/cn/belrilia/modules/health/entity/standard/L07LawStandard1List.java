/*
 * Maps l07_law_standard1_list with an id and a title number kept as a String, so values with
 * leading zeros or dots keep their exact text. No serialVersionUID is declared.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "l07_law_standard1_list")
public class L07LawStandard1List implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "title_no")
    private String titleNo;
}
