package com.ralvitec.virtualcharacter.app.presentation.main.discover.adapter

/** The discover screen's category adapter, app.discovery.CategoryAdapter, under the name its click handler imports. */
typealias CategoryAdapter = app.discovery.CategoryAdapter
