package com.belvodex.syh.event

import com.belvodex.syh.model.Resource

/** Carries a resource freshly loaded from the server (null when the server sent none). */
class ResourceEvent(val resource: Resource?)
