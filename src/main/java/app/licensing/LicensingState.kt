package app.licensing

import app.license.MediaLicenseState

/** The licence value the setup UI remembers before any check (DefaultValueProvider case 13). */
class LicensingState(val state: MediaLicenseState = MediaLicenseState())
