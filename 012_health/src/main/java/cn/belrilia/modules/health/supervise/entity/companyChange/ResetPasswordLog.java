package cn.belrilia.modules.health.supervise.entity.companyChange;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "reset_password_log")
public class ResetPasswordLog implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
    private Long cid;
    private String sysUserName;
    private String mobile;
    private Byte source;
    private Long createBy;
    private Date createDate;
}
