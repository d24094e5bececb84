/*
 * Carries company certificate staff detail fields between layers, with Lombok @Data generating
 * accessors, equals, hashCode and toString. Because setGenerateDate is written by hand, Lombok
 * does not generate its own setter for that field.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class MicroCompanyCertStaffDetailParam implements Serializable {

    private static final long serialVersionUID = 7570736878528323843L;

    private Long id;

    private Long cid;

    private List<Long> cidList;

    private Long certId;

    private String certNo;

    private String staffName;

    private LocalDateTime certCreateDate;

    private LocalDateTime validityDate;

    private Byte dataSource;

    private Byte status;

    private Integer generateNumber;

    private LocalDate generateDate;

    /**
     * Lombok still generates plain setters for generateYear, generateMonth and generateDay, so
     * setting them directly leaves generateDate unchanged.
     */
    private Integer generateYear;

    private Integer generateMonth;

    private Integer generateDay;

    private Integer chooseYear;

    private Integer chooseMonth;

    private Byte event;

    /**
     * When Spring binds this field from request text, the text must be in yyyy-MM-dd form.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate currentDate;

    private Long createBy;

    private Long updateBy;

    // Keeps the year, month and day fields in step with the generate date
    public void setGenerateDate(LocalDate generateDate) {
        this.generateDate = generateDate;
        if(generateDate != null) {
            this.generateYear = generateDate.getYear();
            this.generateMonth = generateDate.getMonthValue();
            this.generateDay = generateDate.getDayOfMonth();
        } else {
            this.generateYear = null;
            this.generateMonth = null;
            this.generateDay = null;
        }
    }
}
