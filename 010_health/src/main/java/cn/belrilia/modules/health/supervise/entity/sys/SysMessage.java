/*
 * Maps a row of sys_message, a message with a type, title, content and send time, tied to a cid
 * and an oid; SysMessageUser rows link it to users.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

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
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private Long oid;
    private Byte type;
    private String title;
    private String content;
    private Date sendTime;
}
