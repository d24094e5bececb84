/*
 * MyBatis-Plus entity for the qa_record table: one question and answer with the business it
 * belongs to. @TableName maps the table and @TableId marks id as the key.
 */
package cn.belrilia.modules.common.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 问答历史记录
 */
@Data
@TableName("qa_record")
public class QaRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    private Long cid;
    /**
     * 业务id
     */
    private String businessId;
    /**
     * 业务类型
     */
    private String type;
    private String questionContent;
    private String answerContent;
    private String remarks;
    private LocalDateTime createTime;
    private Boolean isValid;
}
