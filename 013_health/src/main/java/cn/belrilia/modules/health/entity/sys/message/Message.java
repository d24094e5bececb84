/*
 * Row of table message: business source, type and content columns, a processUrl, sendTime and
 * sendBelong, and area and audit fields. The files and receivers lists are @Transient, so they are
 * not columns. MessageFile and MessageReceiver rows each carry their own messageId column.
 */
package cn.belrilia.modules.health.entity.sys.message;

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
@Table(name = "message")
public class Message implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "bussines_from_type")
    private Integer bussinesFromType;
    /**
     * No initializer is set, so files is null on a new Message, and iterating it without a null
     * check throws NullPointerException.
     */
    @Transient
    private List<MessageFile> files;
    @Column(name = "create_user")
    private String createUser;
    @Column(name = "bussines_from")
    private String bussinesFrom;
    @Column(name = "send_time")
    private Date sendTime;
    @Transient
    private List<MessageReceiver> receivers;
    @Column(name = "bussiness_content")
    private String bussinessContent;
    private Long cid;
    @Column(name = "bussines_id")
    private Long bussinesId;
    @Column(name = "bussines_name")
    private String bussinesName;
    @Column(name = "bussines_no")
    private String bussinesNo;
    @Column(name = "process_url")
    private String processUrl;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "send_belong")
    private Integer sendBelong;
    @Column(name = "create_by")
    private Long createBy;
    /**
     * bussinesType is a boxed Byte, while bussinesFromType is an Integer, so the two accept
     * different ranges (-128 to 127 here).
     */
    @Column(name = "bussines_type")
    private Byte bussinesType;
    @Column(name = "type_name")
    private String typeName;

    private static final long serialVersionUID = 1L;
}
