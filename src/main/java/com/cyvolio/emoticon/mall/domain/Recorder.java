/*
 * JPA entity that records an action against a type, a source id and a device id; Lombok generates
 * its accessors, builder and constructors.
 */
package com.cyvolio.emoticon.mall.domain;

import com.cyvolio.emoticon.mall.constant.Action;
import com.cyvolio.emoticon.mall.constant.Type;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Entity
public class Recorder extends AbstractEntity{
	private static final long serialVersionUID = -891236320219275978L;
	/**
	 * Both enums are stored by constant name, so renaming a constant leaves existing rows
	 * unreadable, while reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	private Action action;
	@Enumerated(EnumType.STRING)
	private Type type;
	private Long sourceId;
	private String deviceId;
}
