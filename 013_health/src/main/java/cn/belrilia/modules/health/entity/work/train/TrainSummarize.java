/*
 * Maps one row of train_summarize: a named summary with a fileName, a budget held as text, an
 * outlay held as Double, an isFinish flag, and the creator's name and id. fileList is transient
 * and holds TrainPaperFile rows, which carry a trainSummaryId column, so callers fill it after
 * loading.
 */
package cn.belrilia.modules.health.entity.work.train;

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
@Table(name = "train_summarize")
public class TrainSummarize implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private String name;

    @Column(name = "file_name")
    private String fileName;

    /**
     * budget is a String while outlay is a Double, so comparing them needs a parse first.
     */
    private String budget;

    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "create_name")
    private String createName;

    private Double outlay;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Transient
    private List<TrainPaperFile> fileList;
}
