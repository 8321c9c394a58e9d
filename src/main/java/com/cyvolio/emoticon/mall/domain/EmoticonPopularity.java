/*
 * Holds one popularity count for each emoticon: the one-to-one join column is declared unique, so
 * the schema allows at most one row for each emoticon.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class EmoticonPopularity extends AbstractEntity {
	private static final long serialVersionUID = 7318124349172338210L;
    @OneToOne
    @JoinColumn(unique = true)
	private Emoticon emoticon;
    private Long popularity;
}
