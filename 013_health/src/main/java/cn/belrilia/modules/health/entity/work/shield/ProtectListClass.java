/*
 * Maps the protect_list_class table to an object with an id and a name, accessed through Lombok
 * @Data getters and setters.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "protect_list_class")
public class ProtectListClass implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String name;
}
