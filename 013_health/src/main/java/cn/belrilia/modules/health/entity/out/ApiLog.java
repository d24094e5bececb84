/*
 * Maps api_log rows, each recording one API call by name and URL, with the request parameters and
 * the response as text. Each row also carries a validity flag and create and update author and
 * date.
 */
package cn.belrilia.modules.health.entity.out;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "api_log")
public class ApiLog implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "api_name")
    private String apiName;
    @Column(name = "api_url")
    private String apiUrl;
    @Column(name = "request_param")
    private String requestParam;
    private String response;

    private static final long serialVersionUID = 1L;
}
