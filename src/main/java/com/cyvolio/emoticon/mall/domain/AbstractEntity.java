/*
 * Base mapping for entities: each subclass gets a database-generated identity id and a
 * last-modified timestamp, which the auditing listener stamps whenever a row is inserted or
 * updated.
 */
package com.cyvolio.emoticon.mall.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class AbstractEntity implements Serializable {
	private static final long serialVersionUID = -3436925379398524327L;
	/**
	 * With IDENTITY the id stays null until the row is inserted, which is why the tests read ids
	 * from the entity that save returns.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@LastModifiedDate
	private Date lastModifiedDate;
}
