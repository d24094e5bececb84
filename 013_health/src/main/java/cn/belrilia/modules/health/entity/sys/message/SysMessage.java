/*
 * Row of table sys_message with a title, content, a Byte type and a sendTime.
 */
package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_message")
public class SysMessage implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String content;
    private String title;
    /**
     * type is a boxed Byte, so it holds -128 to 127 or null. No serialVersionUID is declared, so
     * Java derives one.
     */
    private Byte type;
    @Column(name = "send_time")
    private Date sendTime;
}
