/*
 * Records that the device with a given deviceId marked an emoticon pack as a favorite; many rows
 * can join to the same EmoticonPack, and no unique constraint is declared on the pair.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class EmoticonPackFavorite extends AbstractEntity {
    private static final long serialVersionUID = 4087758362379454125L;
	@ManyToOne
	private EmoticonPack emoticonPack;
    private String deviceId;
}
