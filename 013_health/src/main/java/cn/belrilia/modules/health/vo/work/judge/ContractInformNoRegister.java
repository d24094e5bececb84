/*
 * A staff member's details for a contract notice: id, work number, name, gender, department, post
 * and the harm factors of that post.
 */
package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContractInformNoRegister implements Serializable {
    private String gender;
    private String harmFactorsPostWork;
    private String department;
    private String postWork;
    private Long staffId;
    private String workNo;
    private String name;

    private static final long serialVersionUID = 1L;
}
