package com.dralatro.aiconversation.room

import com.dralatro.general.bean.aiconversation.MyTypeConverter

/**
 * The database's type converter: the list converter kept beside the entities.
 */
typealias Converter = MyTypeConverter
