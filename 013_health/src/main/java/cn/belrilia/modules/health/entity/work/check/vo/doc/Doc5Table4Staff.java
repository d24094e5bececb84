/*
 * Serializable holder that pairs one staff member's identity fields with two row lists, one of
 * Doc5Table4_1 entries and one of Doc5Table4_2 entries; gender is kept here as a String.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Both lists start as empty ArrayLists, so their getters return a non-null list unless a setter
 * stores null.
 */
@Data
public class Doc5Table4Staff implements Serializable {

    private static final long serialVersionUID = 3335721902477595013L;

    /**
     * 职工id
     */
    private Long staffId;
    /**
     * 姓名
     */
    private String staffName;
    /**
     * 性别0-男，1-女
     */
    private String gender;
    /**
     * 生日
     */
    private Date birthday;
    /**
     * 确认职业病列表
     */
    private List<Doc5Table4_1> dieasers =new ArrayList<>();
    /**
     * 疑似职业病列表
     */
    private List<Doc5Table4_2> suspectedDieasers =new ArrayList<>();
}
